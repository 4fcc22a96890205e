/*
 * Mutable record of a CharacterStyle array with start, end and flags, plus a marker int and a
 * flagged boolean. The marker and flagged values start as 0 and false. Start and end can be moved
 * after construction, while the spans array and flags cannot. The array is stored and returned as
 * passed, not copied.
 */
package obsania.wallet;

import android.text.style.CharacterStyle;

public class SpanRange {
    private boolean flagged;
    private CharacterStyle[] spans;
    private int end;
    private int flags;
    private int marker;
    private int start;

    public SpanRange(CharacterStyle[] styles, int start, int end, int flags) {
        flagged = false;
        this.spans = styles;
        this.start = start;
        this.end = end;
        this.flags = flags;
    }

    public int getFlags() { return flags; }
    public int getEnd() { return end; }
    public CharacterStyle[] getSpans() { return spans; }
    public int getStart() { return start; }
    public int getMarker() { return marker; }
    public boolean isFlagged() { return flagged; }

    public void setEnd(int end) { this.end = end; }
    public void setStart(int start) { this.start = start; }
    public void setFlagged(boolean flag) { this.flagged = flag; }
    public void setMarker(int marker) { this.marker = marker; }
}
