/*
 * Each response replaces the whole cookie list stored for its host, so cookies are never merged,
 * and a request to a host with nothing stored gets a fresh empty list.
 */
package app.ble.session

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

// Keeps cookies in memory, keyed by host
internal class MemoryCookieJar : CookieJar {

  private val cookies: MutableMap<String, List<Cookie>> = HashMap()

  override fun loadForRequest(url: HttpUrl): List<Cookie> {
    return cookies[url.host()] ?: ArrayList()
  }

  override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
    this.cookies[url.host()] = cookies
  }
}
