/*
 * Shows one activity-graph violation (formatted start time, a title coloured by severity, and its
 * two descriptions) and lets the current user edit only their own side of the driver/manager
 * comment pair, while the other side is shown read-only. onViewCreated binds the violation, picks
 * the role-specific widgets, hides the other role's controls, then observes the dialog view model
 * and wires the icons. The view model's state LiveData decides which single control is visible
 * (edit icon, submit icon or progress bar) and whether the field is editable. Its comment LiveData
 * carries the draft text. A successful save is pushed into the ActivityGraphViewModel owned by the
 * fragment two levels up, so the graph's copy of the comments stays in step.
 */
package com.cyvavan.app.ui.activitygraph.violationdetail

import app.activitygraph.root.ActivityGraphViewModel
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.models.activitygraph.Severity
import com.cyvavan.app.models.activitygraph.Violation
import com.cyvavan.app.models.activitygraph.severity
import app.resources2.SlackErrorReporter
import app.android.util.addTextChangedCallback
import kotlinx.android.synthetic.main.dialog_violation_detail.*
import app.preferences.UserPreferences
import app.preferences.UserPreferences.UserRole
import app.preferences.UserPreferences.UserType
import app.util2.DateUtils2
import app.util2.KeyboardHelper
import app.ui.violationdetail.SenderRole
import app.ui.violationdetail.ViolationDetailDialogArgs
import app.ui.violationdetail.ViolationDetailViewModel
import app.ui.violationdetail.ViolationDetailViewModel.ViolationDetailState
import app.ui.violationdetail.ViolationDetailViewModel.ViolationDetailViewModelFactory
import java.util.concurrent.TimeUnit

class ViolationDetailDialog : DialogFragment() {

    //app architecture components
    private val navArgs by navArgs<ViolationDetailDialogArgs>()
    /**
     * Scoped to the parent's parent fragment, so this dialog must sit two fragment levels below
     * that owner, or requireParentFragment throws. It supplies the time zone for formatting and
     * receives updateComment after a save.
     */
    private val commentSubmitter: ActivityGraphViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )
    /**
     * The factory seeds the view model with the stored comment of the role this user may edit. The
     * delegate is lazy, so the first access must come after configureRoleViews has set
     * editableCommentOwner; otherwise the lateinit read throws.
     */
    private val dialogViewModel by viewModels<ViolationDetailViewModel>(
        factoryProducer = {
            when (editableCommentOwner) {
                SenderRole.DRIVER -> ViolationDetailViewModelFactory(
                    initialUserString = navArgs.violation.comments.driverComment
                )
                SenderRole.MANAGER -> ViolationDetailViewModelFactory(
                    initialUserString = navArgs.violation.comments.managerComment
                )
            }
        }
    )

    /**
     * These lateinit fields are assigned only in configureRoleViews, and all point at either the
     * driver widgets or the manager widgets, never a mix.
     */
    private lateinit var editableCommentOwner: SenderRole
    private lateinit var userPrefs: UserPreferences
    private lateinit var interactiveEditText: AppCompatEditText
    private lateinit var activeEditIcon: ImageView
    private lateinit var activeSubmitIcon: ImageView
    private lateinit var activeProgressBar: ProgressBar
    /**
     * Guards setupCommentEditor so the text watcher and editor listener are attached once per
     * view.
     */
    private var commentEditorReady = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.dialog_violation_detail,
            container, false
        )
    }

    override fun onStart() {
        super.onStart()
        // A dim amount of 1.0 makes the backdrop behind the dialog fully dark.
        dialog?.window?.setDimAmount(1.0f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be read before the bind calls below, because configureRoleViews and
        // bindCommentFields both query it.
        userPrefs = App.instance.userPreferencesComponent.userPreferences

        val violation = navArgs.violation
        bindViolation(violation)
        // Order matters: configureRoleViews sets the owner and active widgets that
        // observeViewModel (through the view model factory and interactiveEditText) and
        // setupIconListeners depend on.
        configureRoleViews()
        bindCommentFields(violation)
        observeViewModel(violation)
        setupIconListeners(violation)

    }

    private fun bindViolation(violation: Violation) {
        // violation.start is in seconds; for example 3600 becomes 3,600,000 ms before formatting
        // in the submitter's time zone.
        tv_time.text = DateUtils2.formatTime(
            TimeUnit.SECONDS.toMillis(violation.start.toLong()),
            commentSubmitter.timeZone
        )

        val violationSeverity = violation.severity()
        // Each severity gets its own title background; NONE leaves whatever the layout defines.
        when (violationSeverity) {
            Severity.MOST_SERIOUS -> tv_title.background =
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.most_serious_violation
                )
            Severity.VERY_SERIOUS -> tv_title.background =
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.very_serious_violation
                )
            Severity.SERIOUS -> tv_title.background =
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.serious_violation
                )
            Severity.MINOR -> tv_title.background =
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.minor_violation
                )
            Severity.NONE -> {}
        }
        tv_violation_description.text = violation.description.minor
        tv_violation_reason.text = violation.description.major
    }

    private fun observeViewModel(violation: Violation) {
        // Every state emission is mapped to control visibility and editability in
        // handleCommentState.
        dialogViewModel.state.observe(viewLifecycleOwner, { commentState ->
            handleCommentState(violation, commentState)
        })
        dialogViewModel.comment.observe(viewLifecycleOwner) { comment ->
            handleDraftUpdate(comment)
        }
    }

    /**
     * LoadingState acts as the editing state: submit icon shown and field focused with the
     * keyboard. IdleState is a saved, read-only comment with the edit icon. Empty hides all
     * controls but leaves the field open. SubmittingState shows only the progress bar.
     */
    private fun handleCommentState(violation: Violation, commentState: ViolationDetailState) {
        when (commentState) {
            is ViolationDetailState.Empty -> {
                hideEditControls()
                setTextEditable(true, interactiveEditText, commentState.showKeyboard)
            }
            ViolationDetailState.IdleState -> {
                showEditIcon()
                setTextEditable(false, interactiveEditText)
            }
            ViolationDetailState.LoadingState -> {
                showSubmitIcon()
                setTextEditable(true, interactiveEditText, true)
            }
            ViolationDetailState.SubmittingState -> {
                showLoading()
                setTextEditable(false, interactiveEditText)
            }
            is ViolationDetailState.Success -> {
                // The toast needs a context, so it is skipped once the fragment has no activity.
                if (activity != null) {
                    Toast.makeText(requireContext(), getString(R.string.comment_success), Toast.LENGTH_SHORT).show()
                }
                // A blank saved comment returns the field to Empty without popping the keyboard; a
                // non-blank one locks it in IdleState. The text is set before the state, so the
                // state chosen here is the last one written even if the text callback reacts to
                // setText.
                if (commentState.savedComment.isNullOrBlank()) {
                    interactiveEditText.setText("")
                    dialogViewModel.setState(ViolationDetailState.Empty(false))
                } else {
                    interactiveEditText.setText(commentState.savedComment)
                    dialogViewModel.setState(ViolationDetailState.IdleState)
                }
                // The saved value, which may be null or blank, is forwarded together with the
                // editing role so the graph updates the matching side of the pair.
                commentSubmitter.updateComment(
                    violation.comments.hashId,
                    commentState.savedComment,
                    editableCommentOwner
                )
            }
            is ViolationDetailState.Error -> {
                if (activity != null) {
                    Toast.makeText(requireContext(), getString(R.string.failed_to_add_comment), Toast.LENGTH_SHORT).show()
                }
                SlackErrorReporter.postErrorMessage(
                    "Failed to add a comment: ${commentState.failure.message}"
                )
                // Returning to LoadingState keeps the draft editable with the submit icon visible,
                // so the user can resend at once.
                dialogViewModel.setState(ViolationDetailState.LoadingState)
            }
            else -> {
                val exception = IllegalArgumentException("Unknown icon state for ViolationDialogFragment")
                SlackErrorReporter.postThrowable(exception)
                throw exception
            }
        }
    }

    /**
     * Runs for each comment emission. On the first one the seeded comment is written into the
     * field before the editor callbacks exist, so that write does not switch the state to
     * LoadingState.
     */
    private fun handleDraftUpdate(comment: String?) {
        // Typed text comes back here through the view model and is already in the field.
        if (!comment.isNullOrEmpty() && comment != interactiveEditText.text?.toString()) {
            interactiveEditText.setText(comment)
        }
        // Set up once: every further text watcher would echo each keystroke again.
        if (!commentEditorReady) setupCommentEditor().also { commentEditorReady = true }
    }

    private fun setupIconListeners(violation: Violation) {
        activeEditIcon.setOnClickListener { view ->
            onEditIconClick(view)
        }
        activeSubmitIcon.setOnClickListener { view ->
            onSubmitIconClick(violation, view)
        }
    }

    /**
     * Editing is enabled here without focus; the LoadingState that follows re-enables it with
     * focus, the cursor at the end and the keyboard shown.
     */
    private fun onEditIconClick(view: View?) {
        setTextEditable(true, interactiveEditText)
        dialogViewModel.setState(ViolationDetailState.LoadingState)
    }

    private fun onSubmitIconClick(
        violation: Violation,
        view: View?
    ) {
        // The keyboard is hidden before the request starts, so it does not cover the progress bar.
        KeyboardHelper.hideKeyboard(interactiveEditText, requireContext())
        // sendComment takes the manager comment and then the driver comment. The other role's
        // comment is passed through unchanged from the violation, so both sides are always sent
        // together. The draft is trimmed, so "  late start " is sent as "late start".
        when (editableCommentOwner) {
            SenderRole.MANAGER ->
                dialogViewModel.sendComment(
                    userPrefs.getApiKey(),
                    violation.comments.hashId,
                    dialogViewModel.comment.value?.trim()?.toString()
                        ?: dialogViewModel.comment.value,
                    violation.comments.driverComment
                )
            SenderRole.DRIVER ->
                dialogViewModel.sendComment(
                    userPrefs.getApiKey(),
                    violation.comments.hashId,
                    violation.comments.managerComment,
                    dialogViewModel.comment.value?.trim()?.toString()
                        ?: dialogViewModel.comment.value
                )
        }
    }

    /**
     * PRIVATE users and BUSINESS drivers edit the driver widgets, while BUSINESS admins and users
     * edit the manager widgets. Any other role, or an UNKNOWN type, is reported and thrown, which
     * stops the dialog before the view model is created.
     */
    private fun configureRoleViews() {
        when (userPrefs.getUserType()) {
            UserType.PRIVATE -> {
                editableCommentOwner = SenderRole.DRIVER
                interactiveEditText = et_comment_driver
                activeEditIcon = ic_edit_driver
                activeSubmitIcon = ic_submit_driver
                activeProgressBar = pg_loading_driver
            }
            UserType.BUSINESS -> {
                when (userPrefs.getUserRole()) {
                    UserRole.DRIVER -> {
                        editableCommentOwner = SenderRole.DRIVER
                        interactiveEditText = et_comment_driver
                        activeEditIcon = ic_edit_driver
                        activeSubmitIcon = ic_submit_driver
                        activeProgressBar = pg_loading_driver
                    }
                    UserRole.ADMIN, UserRole.USER -> {
                        editableCommentOwner = SenderRole.MANAGER
                        interactiveEditText = et_comment_manager
                        activeEditIcon = ic_edit_manager
                        activeSubmitIcon = ic_submit_manager
                        activeProgressBar = pg_loading_manager
                    }
                    else -> {
                        val exception = IllegalArgumentException(
                            "Invalid role provided for ViolationDialogFragment: ${userPrefs.getUserRole()}"
                        )
                        SlackErrorReporter.postThrowable(exception)
                        throw exception
                    }
                }
            }
            UserType.UNKNOWN -> {
                val exception = IllegalArgumentException("Unknown type provided for ViolationDialogFragment")
                SlackErrorReporter.postThrowable(exception)
                throw exception
            }
        }
    }

    /**
     * Uses the same role split as configureRoleViews, but works on the other side. PRIVATE users
     * lose the whole manager section and get a generic comment heading. Business users see the
     * other role's comment read-only, with its controls hidden.
     */
    private fun bindCommentFields(violation: Violation) {
        when (userPrefs.getUserType()) {
            UserType.PRIVATE -> {
                et_comment_manager.visibility = View.GONE
                ic_submit_manager.visibility = View.GONE
                ic_edit_manager.visibility = View.GONE
                pg_loading_manager.visibility = View.GONE
                managers_comment.visibility = View.GONE
                tv_comment_driver.text = getString(R.string.comment)
            }
            UserType.BUSINESS -> {
                when (userPrefs.getUserRole()) {
                    UserRole.DRIVER -> {
                        ic_submit_manager.visibility = View.GONE
                        ic_edit_manager.visibility = View.GONE
                        pg_loading_manager.visibility = View.GONE
                        val managerEditText = et_comment_manager
                        // A null or blank comment from the other role is replaced by the
                        // no_comment placeholder, so the read-only field is never empty.
                        violation.comments.managerComment.let { comment ->
                            if (comment.isNullOrBlank()) {
                                managerEditText.setText(R.string.no_comment)
                            } else {
                                managerEditText.setText(violation.comments.managerComment)
                            }
                        }
                        setTextEditable(false, managerEditText)
                    }
                    UserRole.ADMIN, UserRole.USER -> {
                        ic_submit_driver.visibility = View.GONE
                        ic_edit_driver.visibility = View.GONE
                        pg_loading_driver.visibility = View.GONE
                        val driverEditText = et_comment_driver
                        violation.comments.driverComment.let { comment ->
                            if (comment.isNullOrBlank()) {
                                driverEditText.setText(R.string.no_comment)
                            } else {
                                driverEditText.setText(violation.comments.driverComment)
                            }
                        }
                        setTextEditable(false, driverEditText)
                    }
                    else -> {
                        val exception = IllegalArgumentException(
                            "Invalid role provided for ViolationDialogFragment: ${userPrefs.getUserRole()}"
                        )
                        SlackErrorReporter.postThrowable(exception)
                        throw exception
                    }
                }
            }
            UserType.UNKNOWN -> {
                val exception = IllegalArgumentException("Unknown type provided for ViolationDialogFragment")
                SlackErrorReporter.postThrowable(exception)
                throw exception
            }
        }
    }

    /**
     * Each text change stores the draft in the view model and enters LoadingState. The check
     * avoids re-emitting the same state on every keystroke, which would re-run the focus and
     * keyboard handling each time.
     */
    private fun setupCommentEditor() {
        interactiveEditText.addTextChangedCallback { comment ->
            dialogViewModel.setCommentText(comment)
            if (dialogViewModel.state.value != ViolationDetailState.LoadingState) {
                dialogViewModel.setState(ViolationDetailState.LoadingState)
            }
        }
        interactiveEditText.setOnEditorActionListener { textView, actionId, event ->
            onEditorAction(textView, actionId, event)
        }
    }

    private fun onEditorAction(
        textView: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // Because && binds tighter than ||, focus clears on a non-null Enter key event or on the
        // Done action.
        if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER ||
            actionId == EditorInfo.IME_ACTION_DONE
        ) {
            interactiveEditText.clearFocus()
        }
        // Returning false leaves the event unconsumed, so the default IME handling still runs
        // after focus is cleared.
        return false
    }

    //region icon visibilities
    private fun showEditIcon() {
        // Each state shows at most one of the three controls. showEditIcon, showSubmitIcon and
        // showLoading each make exactly one visible.
        activeEditIcon.visibility = View.VISIBLE
        activeSubmitIcon.visibility = View.GONE
        activeProgressBar.visibility = View.GONE
    }

    private fun showSubmitIcon() {
        activeEditIcon.visibility = View.GONE
        activeSubmitIcon.visibility = View.VISIBLE
        activeProgressBar.visibility = View.GONE
    }

    private fun showLoading() {
        activeEditIcon.visibility = View.GONE
        activeSubmitIcon.visibility = View.GONE
        activeProgressBar.visibility = View.VISIBLE
    }

    private fun hideEditControls() {
        // Used for the Empty state, where the open field itself is the only affordance.
        activeEditIcon.visibility = View.GONE
        activeSubmitIcon.visibility = View.GONE
        activeProgressBar.visibility = View.GONE
    }
    //endregion

    private fun setTextEditable(
        editable: Boolean,
        text: AppCompatEditText,
        focus: Boolean = false
    ) {
        // requireContext would throw once the fragment is detached, so late state emissions are
        // ignored.
        if (activity == null) return

        if (editable) {
            text.isFocusableInTouchMode = true
            text.isLongClickable = true
            text.isFocusable = true
            text.isCursorVisible = true
            // The gray tint marks the underline of an editable field; the transparent tint below
            // makes a read-only field look like plain text.
            text.backgroundTintList =
                AppCompatResources.getColorStateList(requireContext(), R.color.gray2)
            if (focus) {
                text.requestFocus()
                // Puts the cursor after the last character, for example selection 12 for a
                // 12-character comment, or 0 when the text is null.
                text.setSelection(text.text?.length ?: 0)
                KeyboardHelper.showKeyboard(text, requireContext())
            }
        } else {
            text.isFocusableInTouchMode = false
            text.isLongClickable = false
            text.isFocusable = false
            text.isCursorVisible = false
            // Dropping focus and hiding the keyboard keeps a locked field from still receiving
            // input.
            text.clearFocus()
            text.backgroundTintList =
                AppCompatResources.getColorStateList(requireContext(), android.R.color.transparent)
            KeyboardHelper.hideKeyboard(text, requireContext())
        }
    }
}
