/*
 * newInstance stores the post id in the arguments. On a first creation, the sheet inflates
 * dialog_comment and places a CommentFragment for that id into comment_content. It then posts a
 * PeekHeightRunnable holding the fragment and its root view to size the sheet.
 */
package app.circle.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.prirenia.iimm.chat.R;

/**
 * A post's comments in a bottom sheet two thirds of the screen high (PeekHeightRunnable).
 */
public class CommentDialogFragment extends BottomSheetDialogFragment {

    public static CommentDialogFragment newInstance(String messageId) {
        CommentDialogFragment fragment = new CommentDialogFragment();
        Bundle args = new Bundle();
        args.putString("messageId", messageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_comment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child fragment manager restores the CommentFragment itself;
        // replacing it again would discard the restored one and its loaded list.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.comment_content, CommentFragment.newInstance(requireArguments().getString("messageId")))
                    .commit();
        }
        // Posted to the view's queue, so it runs after the current pass rather than inside
        // onViewCreated.
        view.post(new PeekHeightRunnable(this, view));
    }
}
