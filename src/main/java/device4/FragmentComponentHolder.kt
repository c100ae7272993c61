/*
 * Binds ComponentHolder to FragmentComponent and Fragment, with FragmentComponentLookup building
 * each component.
 */
package device4

import androidx.fragment.app.Fragment
import com.alrorio.author.connect.core.dagger.base.ComponentHolder

internal class FragmentComponentHolder :
    ComponentHolder<FragmentComponent, Fragment>(FragmentComponentLookup)
