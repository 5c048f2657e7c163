/*
 * Gives section-starting rows a header band: getItemOffsets asks the provider which positions
 * start a section and reserves headerHeight above them, and onDrawOver paints each band after the
 * rows. With sticky set, the first visible child, when it is not a section start, gets its
 * section's title at the list's top edge.
 */
package core.app.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import core.app.ui.SectionHeaderProvider;

/**
 * Leaves room of headerHeight above each row that starts a section and writes the section's title
 * there. With sticky, the title of the section at the top also stays pinned over the list.
 */
public class SectionHeaderDecoration extends RecyclerView.ItemDecoration {
    private final int headerHeight;
    private final boolean sticky;
    private final SectionHeaderProvider provider;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SectionHeaderDecoration(int headerHeight, boolean sticky, SectionHeaderProvider provider) {
        this.headerHeight = headerHeight;
        this.sticky = sticky;
        this.provider = provider;
        background.setColor(Color.rgb(236, 239, 241));
        text.setColor(Color.rgb(55, 71, 79));
        // Text is sized from the band: a headerHeight of 100 gives 40-pixel text, drawn 30 pixels
        // in from the left padding with its baseline 65 pixels below the band's top.
        text.setTextSize(headerHeight * 0.4f);
        text.setFakeBoldText(true);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Children without an adapter position get no offset and, in onDrawOver, no header.
        if (position != RecyclerView.NO_POSITION && provider.isSectionStart(position)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (provider.isSectionStart(position)) {
                // The band sits in the gap reserved above the child, so it scrolls with the row.
                drawHeader(canvas, parent, child.getTop() - headerHeight, provider.getSectionTitle(position));
            } else if (sticky && i == 0) {
                drawHeader(canvas, parent, 0, provider.getSectionTitle(position));
            }
        }
    }

    private void drawHeader(Canvas canvas, RecyclerView parent, int top, String title) {
        canvas.drawRect(0, top, parent.getWidth(), top + headerHeight, background);
        canvas.drawText(title, parent.getPaddingLeft() + headerHeight * 0.3f, top + headerHeight * 0.65f, text);
    }
}
