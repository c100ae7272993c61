/*
 * Fetches a device's events from the past 24 hours through the REST service and passes the first
 * event of each of five sensor kinds to a ReadingListener. fetchRecentEvents starts an
 * asynchronous request. On success, handleResponse converts the raw events by device type and
 * hands them to dispatchEvents, which calls the listener on the Android main thread. The pending
 * request is kept in a field so cancel can dispose it.
 */
package app.door.control;

import com.alrorio.author.connect.core.Device;
import com.alrorio.author.connect.core.events.AuthorEvent;
import com.alrorio.author.connect.core.events.AuthorEventFactory;
import com.alrorio.author.connect.core.events.EventFuelLevel;
import com.alrorio.author.connect.core.events.EventMileage;
import com.alrorio.author.connect.core.events.gsm.sensors.EventGSMTemperature;
import com.alrorio.author.connect.core.events.gsm.sensors.EventGSMTemperatureEngine;
import com.alrorio.author.connect.core.events.gsm.sensors.EventGSMVoltage;
import com.alrorio.author.connect.core.rest.ApiService;
import com.alrorio.author.connect.core.rest.EventsRequest;
import com.alrorio.author.connect.core.rest.EventsResponse;
import com.alrorio.author.connect.core.rest.RestResult;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RecentEventsLoader {

    /**
     * Each callback receives one event at most once per response; kinds absent from the response
     * get no call at all.
     */
    public interface ReadingListener {

        void lastTemperatureRead(EventGSMTemperature eventGSMTemperature);

        void lastVoltageRead(EventGSMVoltage vertex);

        void lastTemperatureEngineRead(EventGSMTemperatureEngine vertex);

        void setMileage(EventMileage vertex);

        void setFuelLevel(EventFuelLevel vertex);
    }

    private final ReadingListener listener;
    private final ApiService apiService;
    /**
     * Holds the request started by the latest fetchRecentEvents call; stays null until the first
     * fetch.
     */
    private io.reactivex.disposables.Disposable subscription = null;

    public RecentEventsLoader(ReadingListener listener, ApiService restService) {
        this.listener = listener;
        apiService = restService;
    }

    /**
     * Non-success results are dropped without any callback. The raw events are built into typed
     * objects using the device's type so the instanceof checks in dispatchEvents can sort them.
     */
    private void handleResponse(Device device, EventsResponse eventsResponse) throws Exception {
        if (RestResult.RR_SUCCESS == eventsResponse.getResult()) {
            dispatchEvents(AuthorEventFactory.create(eventsResponse.getEvents(), device.deviceType()));
        }
    }

    // Only the first event of each kind is passed to the listener.
    private void dispatchEvents(List<AuthorEvent> events) {
        // Each flag marks a kind already delivered, so later events of that kind are skipped; an
        // empty list leaves every flag false and calls nothing.
        boolean temperatureDone = false;
        boolean voltageDone = false;
        boolean engineTemperatureDone = false;
        boolean mileageDone = false;
        boolean fuelLevelDone = false;

        for (AuthorEvent event : events) {

            // The else-if chain sends each event to at most one callback.
            if (!temperatureDone && event instanceof EventGSMTemperature) {
                listener.lastTemperatureRead((EventGSMTemperature) event);
                temperatureDone = true;
            } else if (!voltageDone && event instanceof EventGSMVoltage) {
                listener.lastVoltageRead((EventGSMVoltage) event);
                voltageDone = true;
            } else if (!engineTemperatureDone && event instanceof EventGSMTemperatureEngine) {
                listener.lastTemperatureEngineRead((EventGSMTemperatureEngine) event);
                engineTemperatureDone = true;
            } else if (!mileageDone && event instanceof EventMileage) {
                listener.setMileage((EventMileage)event);
                mileageDone = true;
            } else if (!fuelLevelDone && event instanceof EventFuelLevel) {
                listener.setFuelLevel((EventFuelLevel)event);
                fuelLevelDone = true;
            }

            // Stops scanning once all five kinds are found. For example, if all five appear within
            // the first ten of 500 events, the remaining 490 are never checked.
            if (temperatureDone && voltageDone &&
                engineTemperatureDone && mileageDone && fuelLevelDone) break;
        }
    }

    public void cancel() {
        // The null check covers cancel before any fetch; disposing keeps a late response from
        // reaching the listener.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    public void fetchRecentEvents(Device device) {
        // from is the current time and to is 24 hours earlier, so the request passes the earlier
        // time first and the window runs from yesterday to now.
        final Date from = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(from);
        cal.add(Calendar.HOUR, -24);

        Date to = cal.getTime();

        // The network call runs on the IO scheduler and the response is handled on the main
        // thread; errors are logged through Timber rather than reported to the listener.
        subscription = apiService.getEvents(
                new EventsRequest(device.login(), device.password(), to, from))
                 .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(eventsResponse -> handleResponse(device, eventsResponse), timber.log.Timber::e);
    }
}
