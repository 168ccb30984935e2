/*
 * Contract for opening or verifying a Uri with an origin key, token and optional Bundle.
 */
package com.elnetia.tech.uibus;

import android.net.Uri;
import android.os.Bundle;

public interface UIRouter {
    boolean openUri(Uri uri, String originKey, String originToken, Bundle config);

    boolean verifyUri(Uri uri, String originKey, String originToken);

    boolean isGenericUri();
}
