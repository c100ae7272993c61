/*
 * Stand-in for the androidx.databinding.DataBinderMapperImpl that the data-binding compiler
 * generates into every app: it hands lookups on to the app's own mapper
 * (com.alrorio.author.connect.DataBinderMapperImpl, kept in the source tree). The app's mapper is
 * loaded by name so that these stand-ins compile even while that file is left out of the build.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    static final String APP_MAPPER = "com.alrorio.author.connect.DataBinderMapperImpl";

    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            // The app's mapper is not part of this build: no data-binding layouts can be bound.
        }
    }
}
