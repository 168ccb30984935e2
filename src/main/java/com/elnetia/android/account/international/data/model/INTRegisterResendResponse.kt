package com.elnetia.android.account.international.data.model

/**
 * Its callers read only the response code and message.
 */
class INTRegisterResendResponse
