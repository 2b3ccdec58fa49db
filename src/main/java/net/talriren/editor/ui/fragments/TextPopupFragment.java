/*
 * Presents a text-entry screen over a blurred copy of the bitmap held by EditRes, and returns the
 * typed text through a callback. createWithText stores the callback and the starting text.
 * onCreate fetches EditRes before the view is built, because onCreateView blurs its bitmap into
 * the background. After inflation the field is filled and, 200 ms later, focused with the soft
 * keyboard shown. The next button passes non-blank text to the callback, and the back button hides
 * the keyboard and finishes the hosting activity.
 */
package net.talriren.editor.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import jp.wasabeef.blurry.Blurry;

import net.talriren.editor.listeners.TypedCallback;
import net.talriren.editor.models.EditRes;
import net.talriren.editor.utils.MiscUtils;
import net.talriren.punjabi.turban.R;

public class TextPopupFragment extends Fragment {
    private View rootView;
    private ImageView backgroundView;

    private EditText inputField;
    /**
     * Empty by default, so a fragment built without createWithText opens with a blank field.
     */
    private String initialText = "";
    private TypedCallback<String> callback;


    private EditRes editRes;

    private void focusAndShowKeyboard() {
        // Clearing focus first means focus is taken anew even if the field already held it.
        inputField.clearFocus();
        inputField.requestFocus();
        // The input service is reached through getActivity(), so no keyboard is requested while it returns
        // null.
        if (this.getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(inputField, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static TextPopupFragment createWithText(TypedCallback<String> callback, String initialText) {
        TextPopupFragment fragment = new TextPopupFragment();
        fragment.callback = callback;
        fragment.setInitialText(initialText);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // editRes must be set here, before onCreateView reads its bitmap for the blur.
        editRes = EditRes.getInstance();
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.btn_back)
    void close() {
        MiscUtils.hideKeyboard(getContext(), rootView);
        // Closing ends the whole hosting activity, not just this fragment.
        getActivity().finish();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_image_add_text, null);
        // Binding wires the two @OnClick handlers, and the returned Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        inputField = rootView.findViewById(R.id.text_input);
        backgroundView = rootView.findViewById(R.id.iv_background);
        // Blur of radius 20 on a copy downsampled by 2, faded in over 100 ms and computed
        // asynchronously.
        Blurry.Composer options = Blurry.with(getActivity());
        options.radius(20);
        options.sampling(2);
        options.animate(100);
        options.async();
        options.from(editRes.getBitmap()).into(backgroundView);
        inputField.getBackground().clearColorFilter();
        // Posted to run 200 ms later, after this method has returned the view, so focus and the
        // keyboard are requested once the view is in place.
        inputField.postDelayed(() -> focusAndShowKeyboard(), 200);

        inputField.setText(initialText);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the click listeners bound in onCreateView. Calling it twice would throw.
        unbinder.unbind();
    }

    /**
     * Assigned in onCreateView and released in onDestroyView().
     */
    Unbinder unbinder;

    public void setInitialText(String initialText) {
        this.initialText = initialText;
    }

    @OnClick(R.id.btn_next)
    public void saveTextImage() {
        // Whitespace-only input such as "   " is rejected with a toast. Accepted text is passed to
        // the callback untrimmed.
        if (inputField.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "Please enter text to continue", Toast.LENGTH_SHORT).show();
            return;
        }
        MiscUtils.hideKeyboard(getContext(), rootView);
        callback.accept(inputField.getText().toString());
    }
}
