/*
 * Replaces a TextView's default link handling: on each finger lift it finds the character under
 * the touch and reports the first URL span there, or reports a tap on plain text. Other touch
 * events are consumed without action, and links are never opened here, since the base handling is
 * not called.
 */
package fr.zenberel.modules.common.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/** Reports a tap on a link of the text, or a tap elsewhere in it. */
public class ClickableMovementMethod extends LinkMovementMethod {

    public interface OnTextViewClickLinkListener {
        void onLinkClicked(String link);

        void onNothingClicked();
    }

    private final OnTextViewClickLinkListener listener;

    public ClickableMovementMethod(OnTextViewClickLinkListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Down and move events are swallowed so the base class cannot act on them.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        Layout layout = widget.getLayout();
        // Touch coordinates are moved into layout space, padding removed and scroll added: a tap
        // at x 50 with 16 px left padding and no scroll lands at 34.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        URLSpan[] links = new URLSpan[0];
        // Before layout there is no text position, so the tap counts as on plain text.
        if (layout != null) {
            // Finds the line at y, then the nearest character offset on it; a tap past a line's
            // end maps to its last offset and can still hit a link ending there.
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            links = buffer.getSpans(offset, offset, URLSpan.class);
        }
        if (links.length > 0) {
            listener.onLinkClicked(links[0].getURL());
        } else {
            listener.onNothingClicked();
        }
        return true;
    }
}
