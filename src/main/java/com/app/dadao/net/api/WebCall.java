/*
 * Callbacks for choosing files, one taking a single Uri and one a Uri array.
 */
package com.app.dadao.net.api;

import android.net.Uri;
import android.webkit.ValueCallback;

public interface WebCall {
    public void fileChose(ValueCallback<Uri> filePathCallback );
    public void fileChose5(ValueCallback<Uri[]> filePathCallback );
}
