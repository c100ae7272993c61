/*
 * A fragment that shows the checkbox filters for one event group and reports the final selection
 * back to a shared parent view model. Its `Parameters` are read from the fragment arguments and
 * passed to an injected assisted factory, which builds this screen's view model. `Show` view
 * states from that view model go into `FilterAdapter`, and checkbox changes come back by adapter
 * position through `onStateChanged`. Injection in `onAttach` must run before any lazy view model
 * is read, because the factories are injected fields. In `onDestroy` the group and its activated
 * codes go to the view model owned by the sibling `EventsFilterFragment`.
 */
package eventfilter

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrorio.author.connect.R
import com.google.android.material.appbar.MaterialToolbar
import app.di.events2.EventCodesViewModelFactory
import app.di.events2.EventFiltersComponentHolder
import app.events.filter.EventGroup
import app.eventfilter.EventsFilterFragment
import app.eventfilter.EventFilterViewModel as EventsFilterViewModel
import app.events.di.EventFiltersViewModelFactory
import javax.inject.Inject

class EventFiltersScreen : Fragment(R.layout.fragment_event_type_filters_selection),
    FilterAdapter.OnFilterStateChangeListener {

    /**
     * Factory for the parent view model, which is resolved only in `onDestroy`.
     */
    @Inject
    lateinit var rootViewModelFactory: EventFiltersViewModelFactory.Factory
    /**
     * Assisted factory that takes the event group and the initially activated codes.
     */
    @Inject
    lateinit var viewModelFactory: EventCodesViewModelFactory.EventCodesViewModelAssistedFactory

    /**
     * Lazy, so the fragment registers itself as the listener exactly once, when the adapter is
     * first used in `setupRecyclerView`.
     */
    private val adapter by lazy { FilterAdapter().apply { setListener(this@EventFiltersScreen) } }
    /**
     * First read happens in `setupToolbar`, after injection in `onAttach`. `requireNotNull` throws
     * `IllegalArgumentException` when the arguments are absent or hold something other than
     * `Parameters`; `newInstance` is what stores them.
     */
    private val viewModel: EventFilterViewModel by lazy {
        val bundle = arguments
        val parameters = requireNotNull(
            if (Build.VERSION.SDK_INT >= 33) {
                // On API 33 and above the typed overload is used. Below that, the untyped read is
                // followed by a safe cast, so a wrong type becomes null and fails the check above.
                bundle?.getParcelable(ARGUMENTS_KEY, Parameters::class.java)
            } else {
                bundle?.getParcelable<Parcelable>(ARGUMENTS_KEY) as? Parameters
            }
        )
        // Scoped to this fragment's `ViewModelStore`. A recreated fragment gets the existing
        // instance back, and the factory's arguments matter only when the view model is first
        // created.
        ViewModelProvider(
            this,
            viewModelFactory.create(
                parameters.eventCodesGroup,
                parameters.activatedEventCodes
            )
        )[EventFilterViewModel::class.java]
    }
    /**
     * Scoped to the first `EventsFilterFragment` in the parent fragment manager, so both screens
     * share that instance. `first` throws `NoSuchElementException` if no such fragment is present
     * when this is first read.
     */
    private val parentViewModel: EventsFilterViewModel by lazy {
        ViewModelProvider(
            parentFragmentManager.fragments.first { it is EventsFilterFragment },
            rootViewModelFactory.create()
        )[EventsFilterViewModel::class.java]
    }

    /**
     * Kept in this fragment's `ViewModelStore`, so the same holder instance is returned while that
     * store lives.
     */
    private val daggerComponentHolder by lazy {
        ViewModelProvider(this)[EventFiltersComponentHolder::class.java]
    }

    /**
     * Looked up on every access; `requireView` throws before the view exists or after it is
     * destroyed.
     */
    private val toolbar: MaterialToolbar
        get() = requireView().findViewById(R.id.toolbar)
    private val recyclerView: RecyclerView
        get() = requireView().findViewById(R.id.event_type_list)


    /**
     * The cast requires the fragment's context to be an `AppCompatActivity`. The toolbar becomes
     * that activity's support action bar, with its title taken from the view model.
     */
    private fun setupToolbar() {
        val activity = requireContext() as AppCompatActivity
        activity.setSupportActionBar(toolbar)
        requireNotNull(activity.supportActionBar).let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setTitle(viewModel.getTitle().getString(context))
        }

        // Set after `setSupportActionBar`, so this listener is the one left on the toolbar; back
        // navigation is delegated to the view model.
        toolbar.setNavigationOnClickListener { viewModel.navigateToBack() }
    }

    private fun setupRecyclerView() {
        val recyclerView = recyclerView
        recyclerView.adapter = adapter
        // With no item animator, state changes dispatched from `DiffUtil` appear immediately
        // instead of through change animations.
        recyclerView.itemAnimator = null
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
    }

    /**
     * Observed with `viewLifecycleOwner`, so the observer stops when the view is destroyed and is
     * not duplicated when the view is recreated. States other than `Show` are ignored.
     */
    private fun setupViewModelObserving() {
        viewModel.getViewState().observe(viewLifecycleOwner) {
            if (it is EventFilterViewModel.ViewState.Show) {
                adapter.updateItems(it.items)
            }
        }
    }

    /**
     * The position comes from the view holder's `bindingAdapterPosition`, and the view model
     * interprets it against the list it last emitted.
     */
    override fun onStateChanged(position: Int, state: SelectionState) {
        viewModel.applyItemState(position, state)
    }

    override fun onAttach(context: Context) {
        // Runs before `super.onAttach` so the injected factories are set before anything can read
        // the lazy view models.
        daggerComponentHolder.getDaggerComponent(this).inject(this)
        super.onAttach(context)
    }

    override fun onDestroy() {
        // Runs on every destruction of this fragment, handing the parent the current group and
        // activated codes each time.
        parentViewModel.updateEventGroupCodes(
            viewModel.getEventCodesGroup(),
            viewModel.getActivatedEventCodes()
        )
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRecyclerView()
        setupViewModelObserving()
    }

    /**
     * Parcel layout is the `EventGroup`'s own data, then the code count as an Int, then each code
     * widened to an Int. For example, codes {3, 7} write the group, then 2, 3, 7.
     */
    class Parameters(
        val eventCodesGroup: EventGroup,
        val activatedEventCodes: Set<Short>
    ) : Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            eventCodesGroup.writeToParcel(dest, flags)
            dest.writeInt(activatedEventCodes.size)
            activatedEventCodes.forEach { code -> dest.writeInt(code.toInt()) }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "Parameters(eventCodesGroup=$eventCodesGroup, activatedEventCodes=$activatedEventCodes)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Parameters) return false

            // The group is compared by reference and the codes by set equality.
            if (eventCodesGroup !== other.eventCodesGroup) return false
            if (activatedEventCodes != other.activatedEventCodes) return false

            return true
        }

        override fun hashCode(): Int {
            var result = eventCodesGroup.hashCode()
            result = 31 * result + activatedEventCodes.hashCode()
            return result
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Parameters> = ParametersCreator()
        }

        class ParametersCreator : Parcelable.Creator<Parameters> {
            /**
             * Reads fields in the same order `writeToParcel` wrote them. The `LinkedHashSet` is
             * presized to the count and keeps read order, and each Int is narrowed back to
             * `Short`, so codes written from shorts round-trip unchanged.
             */
            override fun createFromParcel(source: Parcel): Parameters {
                return Parameters(
                    EventGroup.CREATOR.createFromParcel(source),
                    source.readInt().let {
                        val activatedEventCodes = LinkedHashSet<Short>(it)
                        for (i in 0 until it) {
                            activatedEventCodes.add(source.readInt().toShort())
                        }
                        activatedEventCodes
                    }
                )
            }

            override fun newArray(size: Int): Array<Parameters?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        /**
         * Shared by `newInstance`, which writes the arguments, and the `viewModel` initializer,
         * which reads them.
         */
        private const val ARGUMENTS_KEY = "event_type_filters_selection_fragment_arguments"

        /**
         * Arguments put in the bundle are restored when the system recreates the fragment through
         * its no-argument constructor.
         */
        fun newInstance(parameters: Parameters): EventFiltersScreen {
            return EventFiltersScreen().apply {
                arguments = Bundle().apply { putParcelable(ARGUMENTS_KEY, parameters) }
            }
        }
    }

}
