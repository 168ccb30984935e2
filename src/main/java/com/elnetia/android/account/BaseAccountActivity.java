package com.elnetia.android.account;

import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.service.IRequireAccount;

/**
 * Base of screens that only work with a signed-in account: a signed-out user is asked to log in
 * and the screen closes when no account comes back.
 */
public abstract class BaseAccountActivity extends BaseActivity2 implements IRequireAccount {
}
