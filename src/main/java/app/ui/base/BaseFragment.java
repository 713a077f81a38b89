package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the tab fragments: inflates getLayoutId(), holds the session (coreManager) and calls
 * initView once the view exists.
 */
public abstract class BaseFragment extends Fragment {
    public AppSession coreManager;
    public View rootView;

    public abstract int getLayoutId();

    /** createView: the view was just inflated, so the fragment sets it up. */
    public abstract void initView(Bundle savedInstanceState, boolean createView);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        coreManager = AppSession.getInstance(requireContext());
        AppSession.getSelfStatus(requireContext());
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState, true);
    }

    public <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }
}
