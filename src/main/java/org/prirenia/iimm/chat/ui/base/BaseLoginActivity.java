package org.prirenia.iimm.chat.ui.base;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.LoginAware;

/**
 * A screen whose fragments (LoginAware) register with it once they have the session.
 */
public class BaseLoginActivity extends BaseActivity {
    public final List<LoginAware> loginAwares = new ArrayList<>();
}
