// Stand-in for Jetpack Compose's ComposableLambdaKt (Android Compose is not served by the registry):
// wraps the compiled content lambda so a ComposeView can hold it.
package androidx.compose.runtime.internal;

import kotlin.jvm.functions.Function2;

public final class ComposableLambdaKt {
    private ComposableLambdaKt() {}

    @SuppressWarnings("unchecked")
    public static ComposableLambda composableLambdaInstance(int key, boolean tracked, Object block) {
        return (composer, changed) -> ((Function2<Object, Object, Object>) block).invoke(composer, changed);
    }
}
