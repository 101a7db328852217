/*
 * Dialog content view that holds one child, sizes itself around that child and centres it inside
 * its padding. internalOnMeasure limits the child to the space left after padding and wraps to the
 * child's size under an at-most constraint. When the content is taller than allowed and the window
 * wraps its height, it also makes the window match its parent. internalOnLayout then centres the
 * child, onApplyWindowInsets trims insets by the gap around it, and Content renders whatever
 * composable the contentState holder currently stores.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.platform.AbstractComposeView;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DialogLayout extends AbstractComposeView implements OnApplyWindowInsetsListener {
    public final MutableState<Function2<Composer, Integer, Unit>> contentState = SnapshotStateKt.mutableStateOf((Function2<Composer, Integer, Unit>) (c, changed) -> Unit.INSTANCE, SnapshotStateKt.structuralEqualityPolicy());
    /**
     * When true, the child is measured against the given height, and an overflowing measure does
     * not resize the window.
     */
    public boolean fullScreen;
    /**
     * When true, onApplyInsets returns insets untouched and the overflow resize is skipped. An
     * at-most height then comes from the per-version helpers instead of height plus one.
     */
    public boolean skipWindowSizing;
    public boolean extraOption;
    public boolean shouldCreateComposition;
    public final Window window;

    public DialogLayout(Context context, Window window) {
        super(context);
        this.window = window;
        // Registers this view as the listener for its own insets and attaches an InsetsCallback
        // bound to it.
        ViewCompat.setOnApplyWindowInsetsListener(this, this);
        ViewCompat.setWindowInsetsAnimationCallback(this, new InsetsCallback(this, 1));
    }

    @Override
    public final void Content(Composer composer, int changed) {
        composer = composer.startRestartGroup(1735448596);
        // Adds 4 when the composer reports this view changed and 2 otherwise; dirty & 1 and
        // whether the low two bits differ from 2 go to shouldExecute, which chooses between
        // running the stored content and skipping the group.
        int dirty = changed | (composer.changed(this) ? 4 : 2);
        if (composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            contentState.getValue().invoke(composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Registers a restart block carrying the same changed value, so the scope can rerun
            // this content later.
            scope.updateScope(new RestartLambda(this, changed, 5));
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        if (!this.skipWindowSizing) {
            // Gaps between the child and each edge of this view, floored at zero; if any gap is
            // positive, the insets are reduced by them. Example: a 1000-wide view whose child
            // spans 100..900 gives left and right gaps of 100.
            View childAt = getChildAt(0);
            int left = Math.max(0, childAt.getLeft());
            int top = Math.max(0, childAt.getTop());
            int right = Math.max(0, getWidth() - childAt.getRight());
            int bottom = Math.max(0, getHeight() - childAt.getBottom());
            if (left != 0 || top != 0 || right != 0 || bottom != 0) {
                return insets.inset(left, top, right, bottom);
            }
        }
        return insets;
    }

    @Override
    public final boolean getShouldCreateCompositionOnAttachedToWindow() {
        return this.shouldCreateComposition;
    }

    @Override
    public final void internalOnLayout$ui(boolean changed, int left, int top, int right, int bottom) {
        View childAt = getChildAt(0);
        if (childAt == null) {
            return;
        }
        int paddingLeft = getPaddingLeft();
        int horizontalPadding = getPaddingRight() + paddingLeft;
        int paddingTop = getPaddingTop();
        int verticalPadding = getPaddingBottom() + paddingTop;
        int measuredWidth = childAt.getMeasuredWidth();
        int measuredHeight = childAt.getMeasuredHeight();
        // Centres the child in the padded area. Example: width 1000, child 600 and padding 20 on
        // each side give (1000 - 600 - 40) / 2 + 20 = 200, so the child spans 200..800.
        int childLeft = (right - left - measuredWidth - horizontalPadding) / 2 + getPaddingLeft();
        int childTop = (bottom - top - measuredHeight - verticalPadding) / 2 + getPaddingTop();
        childAt.layout(childLeft, childTop, measuredWidth + childLeft, measuredHeight + childTop);
    }

    @Override
    public final void internalOnMeasure$ui(int widthSpec, int heightSpec) {
        int childMaxHeight = 0;
        View childAt = getChildAt(0);
        if (childAt == null) {
            super.internalOnMeasure$ui(widthSpec, heightSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = View.MeasureSpec.getSize(heightSpec);
        int mode = View.MeasureSpec.getMode(heightSpec);
        Window window = this.window;
        int maxHeight;
        // The bounded path applies only to an at-most height, a dialog that is not full screen and
        // a window that wraps its height.
        if (mode == View.MeasureSpec.AT_MOST && !this.fullScreen && window.getAttributes().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (!this.skipWindowSizing) {
                // One pixel more than allowed lets an oversized child measure past height, which
                // the overflow check at the end detects. Example: height 800, no padding and a
                // child wanting 1000: the child measures 801, the view reports 800 and the window
                // is resized.
                maxHeight = height + 1;
            } else {
                // With window sizing skipped, the usable height comes from a version-specific
                // helper below API 30 and below API 32; from 32 on, the given height is used.
                int sdk = Build.VERSION.SDK_INT;
                if (sdk < 30) {
                    maxHeight = WindowHeightPre30.INSTANCE.availableHeight(window);
                } else if (sdk < 32) {
                    maxHeight = WindowHeightPre32.INSTANCE.availableHeight(window);
                } else {
                    maxHeight = height;
                }
            }
        } else {
            maxHeight = height;
        }
        int paddingLeft = getPaddingLeft();
        int horizontalPadding = getPaddingRight() + paddingLeft;
        int paddingTop = getPaddingTop();
        int verticalPadding = getPaddingBottom() + paddingTop;
        // Space left after padding is floored at 0, for width here and for height just below.
        int availableWidth = width - horizontalPadding;
        if (availableWidth < 0) {
            availableWidth = 0;
        }
        int availableHeight = maxHeight - verticalPadding;
        if (availableHeight >= 0) {
            childMaxHeight = availableHeight;
        }
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        // UNSPECIFIED is passed through unchanged; any other mode becomes an at-most limit on the
        // padded space.
        childAt.measure(widthMode != View.MeasureSpec.UNSPECIFIED ? View.MeasureSpec.makeMeasureSpec(availableWidth, View.MeasureSpec.AT_MOST) : widthSpec, mode != View.MeasureSpec.UNSPECIFIED ? View.MeasureSpec.makeMeasureSpec(childMaxHeight, View.MeasureSpec.AT_MOST) : heightSpec);
        // An exact width is kept, an at-most width takes the smaller of itself and child plus
        // padding, and an unspecified width takes child plus padding; height follows the same
        // three cases.
        if (widthMode != View.MeasureSpec.AT_MOST) {
            if (widthMode != View.MeasureSpec.EXACTLY) {
                width = childAt.getMeasuredWidth() + horizontalPadding;
            }
        } else {
            width = Math.min(width, childAt.getMeasuredWidth() + horizontalPadding);
        }
        setMeasuredDimension(width, mode != View.MeasureSpec.AT_MOST ? mode != View.MeasureSpec.EXACTLY ? childAt.getMeasuredHeight() + verticalPadding : height : Math.min(height, childAt.getMeasuredHeight() + verticalPadding));
        // When the padded child is taller than the given height and the window wraps its height, a
        // window flag is added and, unless fullScreen is set, the window is set to match its
        // parent in both dimensions.
        if (!this.skipWindowSizing && childAt.getMeasuredHeight() + verticalPadding > height && window.getAttributes().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (!this.fullScreen) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }
}
