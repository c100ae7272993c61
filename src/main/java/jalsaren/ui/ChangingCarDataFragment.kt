/*
 * Screen for editing or deleting one car's name and comment. onAttach injects viewModelFactory.
 * The view model is then created lazily from that factory and the car name and device in the
 * arguments, loads its data in onCreate, and publishes UiState. observeState turns each state into
 * field contents, the progress bar, a snackbar, or a call to the arguments' onIdle. Save clicks,
 * delete clicks and name edits go through companion functions that call back into the fragment.
 */
package jalsaren.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import args.ChangingCarDataArgs
import car.CarViewModelFactory
import com.alrorio.author.connect.R
import com.google.android.material.textfield.TextInputEditText
import app.di5.FragmentComponentHolder
import javax.inject.Inject
import app.state.UiState
import text.TextWatcherAdapter
import ui.dialog.showSnackbar

class ChangingCarDataFragment : Fragment(
    R.layout.fragment_changing_car_data
) {

    /**
     * componentHolder's component fills this in onAttach. Reading viewModel before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: CarViewModelFactory.CarFactoryCreator

    /**
     * Scoped to this fragment's ViewModelStore, so the same holder comes back after a
     * configuration change.
     */
    private val componentHolder: FragmentComponentHolder by lazy {
        ViewModelProvider(this)[FragmentComponentHolder::class.java]
    }

    /**
     * Created on first access, which must come after injection. A recreated fragment gets the
     * existing view model back from its store, and the factory is not called again.
     */
    private val viewModel: ChangingCarDataViewModel by lazy {
        ViewModelProvider(
            owner = this,
            factory = viewModelFactory.create(screenArgs.carName, screenArgs.device),
        )[ChangingCarDataViewModel::class.java]
    }

    /**
     * Read fresh on each access; throws if arguments are missing or hold another type. API 33 and
     * later use the typed getParcelable overload, older versions cast.
     */
    private val screenArgs: ChangingCarDataArgs
        get() =
            requireNotNull(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) requireArguments().getParcelable(
                    ARGS_KEY,
                    ChangingCarDataArgs::class.java,
                )
                else requireArguments().getParcelable<Parcelable>(ARGS_KEY) as? ChangingCarDataArgs,
            )

    override fun onAttach(context: Context) {
        // Injection must happen before super.onAttach so viewModelFactory is set before any
        // restored state touches the view model.
        componentHolder.getDaggerComponent(this).inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loads once per view model: a config change keeps its state, a recreated process does not.
        if (viewModel.state.value == null) viewModel.loadCarData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These run once per view, so the text watcher and observer belong to that view.
        observeNameChanges()
        bindClickListeners()
        observeState()
    }

    /**
     * These getters look the view up on every access and throw when called before onViewCreated or
     * after the view is destroyed.
     */
    private val commentInput: TextInputEditText
        get() = requireNotNull(view?.findViewById<TextInputEditText>(R.id.car_comment_input))

    private val nameInput: TextInputEditText
        get() = requireNotNull(view?.findViewById<TextInputEditText>(R.id.car_name_input))

    private val layout: ConstraintLayout
        get() = requireNotNull(view?.findViewById<ConstraintLayout>(R.id.container))

    private val deleteButton: AppCompatButton
        get() = requireNotNull(view?.findViewById<AppCompatButton>(R.id.delete_button))

    private val progressBar: ContentLoadingProgressBar
        get() = requireNotNull(view?.findViewById<ContentLoadingProgressBar>(R.id.progress_bar))

    private val saveButton: AppCompatButton
        get() = requireNotNull(view?.findViewById<AppCompatButton>(R.id.save_button))

    private fun bindClickListeners() {
        // Passing this hands the companion handlers the fragment whose view model and inputs they
        // read.
        saveButton.setOnClickListener { view -> onSaveClick(this, view) }
        deleteButton.setOnClickListener { view -> onDeleteClick(this, view) }
    }

    /**
     * Loading passes true, while ShowData and NetworkError pass false.
     */
    private fun setLoadingState(loading: Boolean) {
        if (loading) {
            // Disabling the container does not disable its children, so buttons and inputs stay
            // clickable while loading.
            layout.isEnabled = false
            // ContentLoadingProgressBar delays showing and keeps a just-shown bar up briefly, so a
            // very quick load may never show the bar.
            progressBar.show()
        } else {
            progressBar.hide()
            layout.isEnabled = true
        }
    }

    /**
     * setText from ShowData also fires text watchers, so loaded or saved data updates the save
     * button as typing does.
     */
    private fun observeNameChanges() {
        nameInput.addTextChangedListener(
            TextWatcherAdapter().apply {
                setOnTextChangedListener { text, start, before, count ->
                    onCarNameChanged(this@ChangingCarDataFragment, text, start, before, count)
                }
            }
        )
    }

    private fun observeState() {
        // Observing with viewLifecycleOwner ties removal to the fragment's view.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is UiState.ShowData -> {
                    // Overwrites whatever the user typed. Every ShowData resets both fields,
                    // including the one that follows a save.
                    nameInput.setText(state.carName)
                    commentInput.setText(state.carComment)
                    setLoadingState(false)
                }

                // The view model sets Loading before every load, update and delete request.
                UiState.Loading -> {
                    setLoadingState(true)
                }

                UiState.Idle -> {
                    // Idle is reached only through requestDelete, so this hands the delete outcome
                    // to the screen arguments.
                    screenArgs.onIdle()
                }

                is UiState.Error.NetworkError -> {
                    // Clears the loading state so the user can try again. The message id comes
                    // from NetworkErrorHandler in the view model.
                    setLoadingState(false)
                    showSnackbar(getString(state.errorId))
                }
                else -> Unit
            }
        }
    }

    private fun updateSaveButtonState() {
        // A null or empty name disables saving; whitespace alone still counts as non-empty.
        saveButton.isEnabled = nameInput.text?.toString().orEmpty().isNotEmpty()
    }

    /**
     * The click and text handlers live here and take the fragment explicitly. They can reach its
     * private members because a companion object may access them.
     */
    companion object {

        /**
         * The same key must be used for writing in newInstance and reading in screenArgs.
         */
        private const val ARGS_KEY = "JalsaRenFragment arguments key"

        /**
         * Fragments must be created this way, because screenArgs throws when the arguments lack
         * this entry.
         */
        fun newInstance(screenArgs: ChangingCarDataArgs): ChangingCarDataFragment =
            ChangingCarDataFragment().apply {
                arguments = Bundle().apply { putParcelable(ARGS_KEY, screenArgs) }
            }

        /**
         * Sends the two fields' current text. The view model then shows Loading, followed by
         * ShowData with these values or by a NetworkError.
         */
        private fun onSaveClick(fragment: ChangingCarDataFragment, view: View) {
            fragment.viewModel.updateCar(
                updatedCarName = fragment.nameInput.text.toString(),
                updatedCarComment = fragment.commentInput.text?.toString().orEmpty(),
            )
        }

        /**
         * Starts the unpair request. On success the state becomes Idle, which calls the arguments'
         * onIdle.
         */
        private fun onDeleteClick(fragment: ChangingCarDataFragment, view: View) {
            fragment.viewModel.requestDelete()
        }

        /**
         * The save button state is recomputed from the field's whole text, not from the change
         * positions.
         */
        private fun onCarNameChanged(fragment: ChangingCarDataFragment, text: CharSequence?, start: Int, before: Int, count: Int) {
            fragment.updateSaveButtonState()
        }
    }
}
