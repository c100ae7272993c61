/*
 * Shows system info sections as a table built in code. The arguments carry an array of
 * SystemInfoSectionItem, which the lazy viewModel reads and hands to an injected factory to create
 * SystemInfoViewModel. onAttach injects dependencies first, so the factory is set before
 * onViewCreated first touches the view model. onViewCreated makes the toolbar the activity's
 * action bar and sends its back arrow to the view model. It then clears the container and, for
 * each section, appends a header text view and then a vertical block of title and subtitle rows,
 * all read from the view model by index.
 */
package app.di.events

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.network.SystemInfoSectionItem
import com.alrorio.author.connect.R
import com.alrorio.author.connect.customviews.BaseTitleValueDisclosureView
import com.google.android.material.appbar.MaterialToolbar
import injection2.FragmentComponentHolder
import injection2.ViewModelFactory
import javax.inject.Inject

class SystemInfoFragment : Fragment(R.layout.fragment_system_info) {

  /**
   * Looked up again on each access, so it works only while the view exists; before onViewCreated
   * or after the view is destroyed, requireView throws.
   */
  private val infoContainerView: LinearLayoutCompat
    get() = requireView().findViewById(R.id.info_container_view)

  private val toolbar: MaterialToolbar
    get() = requireView().findViewById(R.id.toolbar)

  @Inject
  lateinit var viewModelFactory: ViewModelFactory.FactoryBuilder

  /**
   * Obtained through ViewModelProvider, so the same holder, and with it the Dagger component it
   * hands out, comes back for this fragment across configuration changes.
   */
  private val componentHolder: FragmentComponentHolder by lazy {
    ViewModelProvider(this).get(
      FragmentComponentHolder::class.java
    )
  }

  private val viewModel: SystemInfoViewModel by lazy {
    // API 33 added the typed getParcelableArrayList overload, and older levels use the generic
    // one. A missing argument becomes an empty array, giving zero sections and an empty screen.
    val sections =
      (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        requireArguments().getParcelableArrayList(
          SectionsParams,
          SystemInfoSectionItem::class.java
        )
      } else {
        requireArguments().getParcelableArrayList<SystemInfoSectionItem>(
          SectionsParams
        )
      } ?: emptyList()).toTypedArray()
    val factory = viewModelFactory.create(params = sections)
    // If a SystemInfoViewModel is already stored for this fragment, ViewModelProvider returns it
    // and the factory's sections are not used for a new instance.
    ViewModelProvider(
      this,
      factory
    ).get(SystemInfoViewModel::class.java)
  }

  override fun onAttach(context: Context) {
    // Injection must run before anything reads viewModel, because the lazy block needs
    // viewModelFactory; reading it earlier throws UninitializedPropertyAccessException.
    componentHolder.getDaggerComponent(this).inject(this)
    super.onAttach(context)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    setupToolbar()
    populateSections()
  }

  private fun setupToolbar() {
    // The cast assumes the hosting context is an AppCompatActivity; any other host throws
    // ClassCastException here.
    val activity = requireContext() as AppCompatActivity
    activity.setSupportActionBar(toolbar)
    activity.supportActionBar?.apply {
      setDisplayHomeAsUpEnabled(true)
      setDisplayShowHomeEnabled(true)
      title = getString(R.string.device_info_title)
    }

    toolbar.setNavigationOnClickListener { onNavigationClick() }
  }

  private fun onNavigationClick() {
    viewModel.navigateToBack()
  }

  private fun populateSections() {
    // Clearing first keeps rows from duplicating when the view is created and populated again.
    infoContainerView.removeAllViews()

    // Each section adds two children to the container, a header and then a row block, so two
    // sections leave four children.
    for (sectionNum in 0 until viewModel.getSectionCount()) {
      // Add section heading
      addSectionHeader(sectionNum)
      // Add section rows
      addSectionRows(sectionNum)
    }
  }

  private fun addSectionHeader(sectionNum: Int) {
    val sectionLayout = LinearLayoutCompat.LayoutParams(
      LinearLayoutCompat.LayoutParams.MATCH_PARENT,
      LinearLayoutCompat.LayoutParams.WRAP_CONTENT
    )
    infoContainerView.addView(buildHeaderView(sectionNum), sectionLayout)
  }

  private fun addSectionRows(sectionNum: Int) {
    val sectionLayout = LinearLayoutCompat.LayoutParams(
      LinearLayoutCompat.LayoutParams.MATCH_PARENT,
      LinearLayoutCompat.LayoutParams.WRAP_CONTENT
    )
    val rowLayout = LinearLayoutCompat.LayoutParams(
      LinearLayoutCompat.LayoutParams.MATCH_PARENT,
      LinearLayoutCompat.LayoutParams.WRAP_CONTENT
    )

    val sectionView = createRowContainer()
    for (rowNum in 0 until viewModel.getRowCount(sectionNum)) {
      sectionView.addView(createRowView(rowNum, sectionNum), rowLayout)
    }
    infoContainerView.addView(sectionView, sectionLayout)
  }

  private fun createRowContainer(): LinearLayoutCompat {
    val containerView = LinearLayoutCompat(requireContext())
    containerView.dividerDrawable = context?.let {
      ContextCompat.getDrawable(it, R.drawable.table_row_divider)
    }
    // Middle dividers are drawn only between rows, so a section with a single row shows no
    // divider.
    containerView.showDividers = LinearLayoutCompat.SHOW_DIVIDER_MIDDLE
    containerView.orientation = LinearLayoutCompat.VERTICAL
    return containerView
  }

  private fun buildHeaderView(sectionNum: Int): View {
    // A null title still produces a header view, using the empty-header style and no text, so
    // every section keeps one header above its rows.
    val sectionTitle = viewModel.getSectionTitle(sectionNum)?.getString(context)
    return if (sectionTitle != null) {
      // The same style is passed as the theme wrapper and as the default style resource, so its
      // attributes reach the text view.
      AppCompatTextView(
        ContextThemeWrapper(context, R.style.TableSectionHeaderTextViewStyle),
        null,
        R.style.TableSectionHeaderTextViewStyle
      ).apply {
        text = sectionTitle
      }
    } else {
      AppCompatTextView(
        ContextThemeWrapper(context, R.style.TableEmptyHeaderTextViewStyle),
        null,
        R.style.TableEmptyHeaderTextViewStyle
      )
    }
  }

  private fun createRowView(rowId: Int, sectionId: Int): View {
    // Arguments go row first, then section, matching getRowInfo's parameter order.
    val rowData = viewModel.getRowInfo(rowId, sectionId)
    return BaseTitleValueDisclosureView(
      requireContext()
    ).apply {
      title = rowData.title
      subtitle = rowData.subtitle
      style = BaseTitleValueDisclosureView.CellStyle.NORMAL
    }
  }


  companion object {

    fun newInstance(params: Array<SystemInfoSectionItem>): SystemInfoFragment {
      val args = Bundle().apply {
        // Stored under the key the lazy viewModel reads back; the array is copied into an
        // ArrayList because the Bundle call takes an ArrayList.
        putParcelableArrayList(SectionsParams, params.toCollection(ArrayList()))
      }
      return SystemInfoFragment().apply {
        arguments = args
      }
    }

    private const val SectionsParams = "SystemInfoFragmentArgKey"
  }
}
