// Stand-in for Jetpack Compose's ComposableLambda (Android Compose is not served by the registry).
package androidx.compose.runtime.internal;

import kotlin.jvm.functions.Function2;

public interface ComposableLambda extends Function2<Object, Object, Object> {
}
