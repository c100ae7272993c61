package app.di.network;

import android.content.Context;

import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds SystemInfoSectionBuilder instances; both providers are resolved anew on each get call.
 */
public final class NetworkComponentProvider implements Factory<SystemInfoSectionBuilder> {

    private final Provider<Context> contextProvider;

    private final Provider<BaseUrlManager> baseUrlManagerProvider;

    // Constructor của lớp NetworkComponentProvider.
    // Các tham số contextProvider và baseUrlManagerProvider đều là các provider.
    public NetworkComponentProvider(Provider<Context> contextProvider, Provider<BaseUrlManager> baseUrlManagerProvider) {

        // Khởi tạo 2 provider tương ứng với context và baseUrlManager.
        this.contextProvider = contextProvider;
        this.baseUrlManagerProvider = baseUrlManagerProvider;
    }

    // Phương thức create của lớp NetworkComponentProvider.
    // Trả về một instance mới của lớp NetworkComponentProvider.
    public static NetworkComponentProvider create(Provider<Context> contextProvider, Provider<BaseUrlManager> baseUrlManagerProvider) {

        // Trả về một instance mới của lớp NetworkComponentProvider.
        return new NetworkComponentProvider(contextProvider, baseUrlManagerProvider);
    }

    // Phương thức newInstance của lớp NetworkComponentProvider.
    // Trả về một instance mới của lớp SystemInfoSectionBuilder.
    public static SystemInfoSectionBuilder newInstance(Context context, BaseUrlManager baseUrlManager) {

        // Trả về một instance mới của lớp SystemInfoSectionBuilder.
        return new SystemInfoSectionBuilder(context, baseUrlManager);
    }

    // Phương thức get của lớp NetworkComponentProvider.
    // Trả về một instance mới của lớp SystemInfoSectionBuilder.
    @Override
    public SystemInfoSectionBuilder get() {

        // Gọi phương thức newInstance với đối số là kết quả của phương thức get của contextProvider và baseUrlManagerProvider.
        return newInstance(contextProvider.get(), baseUrlManagerProvider.get());
    }
}
