/*
 * Fragment base that picks up the shared session from its host activity. Once the activity is
 * created, a BaseLoginActivity host with a non-null coreManager supplies the session and gets this
 * fragment added to its loginAwares. On any other host, session stays null.
 */
package app.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.prirenia.iimm.chat.ui.base.BaseLoginActivity;

public abstract class LoginFragment extends Fragment implements LoginAware {

    public AppSession session = null;

    public LoginFragment() {
        this.getClass().getSimpleName();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentActivity activity = this.getActivity();
        if (activity instanceof BaseLoginActivity) {
            BaseLoginActivity loginActivity = (BaseLoginActivity) activity;
            session = loginActivity.coreManager;
            if (session != null) {
                loginActivity.loginAwares.add(this);
            }
        }
    }

}
