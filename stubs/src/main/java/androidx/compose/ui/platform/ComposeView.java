// Stand-in for Jetpack Compose's ComposeView (Android Compose is not served by the registry): a plain
// FrameLayout that keeps the content it is given; with no Compose runtime here, it draws nothing.
package androidx.compose.ui.platform;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import kotlin.jvm.functions.Function2;

public class ComposeView extends FrameLayout {
    private Function2<?, ?, ?> content;

    public ComposeView(Context context) { super(context); }
    public ComposeView(Context context, AttributeSet attrs) { super(context, attrs); }
    public ComposeView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public void setContent(Function2<?, ?, ?> content) { this.content = content; }
}
