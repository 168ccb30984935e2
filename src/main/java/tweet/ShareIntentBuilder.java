/*
 * Collects an optional quote, link and image through chained setters, then build turns them into
 * an ACTION_SEND intent aimed at the Twitter app's package. Setters can be called in any order and
 * more than once; each call replaces the earlier value, and null clears it.
 */
package tweet;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;

/**
 * Builds the intent that shares to Twitter: the quote and the link as the text, with the image
 * attached when one is set.
 */
public class ShareIntentBuilder {
    private final Context context;
    private Uri imageUri;
    private URL link;
    private String quote;

    public ShareIntentBuilder(Context context) {
        this.context = context;
    }

    public ShareIntentBuilder setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
        return this;
    }

    public ShareIntentBuilder setLink(URL link) {
        this.link = link;
        return this;
    }

    public ShareIntentBuilder setQuote(String quote) {
        this.quote = quote;
        return this;
    }

    public Intent build() {
        StringBuilder text = new StringBuilder();
        if (quote != null) {
            text.append(quote);
        }
        // A space separates quote and link only when a quote was added. Quote "Goal!" plus a link
        // gives "Goal!", a space, then the link's text; a link alone gets no leading space; with
        // neither set the text is empty.
        if (link != null) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(link);
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage("com.twitter.android");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        // With an image, the intent carries it as a stream and grants read access so the receiving
        // app can open the content URI; otherwise it is sent as plain text.
        if (imageUri != null) {
            intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, imageUri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        return intent;
    }
}
