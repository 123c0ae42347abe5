// Stand-in for Jetpack Compose's runtime Composer (Android Compose is not served by the registry): the
// type only, so Stripe's card views that name it in their content lambdas load; nothing composes here.
package androidx.compose.runtime;

public interface Composer {
}
