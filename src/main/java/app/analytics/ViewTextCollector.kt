/*
 * Gathers lowercase text around and on a view and tests strings against keywords or a pattern.
 * collectSiblingTexts walks every sibling of a view through ViewHierarchy and recurses with
 * collectTexts. collectViewKeywords reads the view's own hint, tag, description and resource entry
 * name. matchesAnyIndicator and matchesRegex then test such strings. Each public method returns
 * null or false once CrashShieldHandler flags this object, or when a throwable is caught and
 * reported.
 */
package app.analytics

import android.content.res.Resources
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.util.Locale
import com.facebook.appevents.codeless.internal.ViewHierarchy

object ViewTextCollector {
    // 查找当前 view 的所有兄弟节点的 view，并获得兄弟 view 的 text
    @JvmStatic
    fun collectSiblingTexts(view: View): List<String>? {
        if (CrashShieldHandler.isObjectCrashing(ViewTextCollector::class.java)) {
            return null
        }

        try {
            // With no parent view the result is an empty list, not null.
            val siblingTexts: MutableList<String> = ArrayList()
            val parentView = ViewHierarchy.getParentOfView(view)
            if (parentView != null) {
                val parentChildrenViews = ViewHierarchy.getChildrenOfView(parentView)
                for (child in parentChildrenViews) {
                    // This is an identity comparison, so only the exact view passed in is skipped.
                    if (view !== child) {
                        siblingTexts.addAll(collectTexts(child)!!)
                    }
                }
            }
            return siblingTexts
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, ViewTextCollector::class.java)
        }

        return null
    }
    // 收集 view 属性：hint、tag、desc、res_name
    @JvmStatic
    fun collectViewKeywords(view: View): List<String>? {
        if (CrashShieldHandler.isObjectCrashing(ViewTextCollector::class.java)) return null
        try {
            val texts = ArrayList<String>()
            // The hint is always added, empty or not; the filter below drops it when it is empty.
            texts.add(ViewHierarchy.getHintOfView(view))

            view.tag?.toString()?.also { text ->
                texts.add(text)
            }

            view.contentDescription?.toString()?.also { text ->
                texts.add(text)
            }

            try {
                if (view.id != View.NO_ID) {
                    val resourceName = view.resources.getResourceName(view.id)
                    // Resource names have the form package:type/entry, so "pkg:id/email_field"
                    // yields "email_field"; any other number of slashes adds nothing.
                    val entries = resourceName.split("/")
                    if (entries.size == 2) {
                        texts.add(entries[1])
                    }
                }
            } catch (e: Resources.NotFoundException) {
                // ignore it
            }
            val filteredTexts = ArrayList<String>()
            for (text in texts) {
                // Keeps texts of 1 to 100 characters, one more than collectTexts allows, and
                // lowercases them with the default locale.
                if (text.isNotEmpty() && text.length <= 100) {
                    filteredTexts.add(text.lowercase(Locale.getDefault()))
                }
            }
            return filteredTexts
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, ViewTextCollector::class.java)
            return null
        }
    }
    // 获取文本及其子 View 元素的文本信息
    private fun collectTexts(view: View): List<String>? {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return null
        }

        try {
            val texts: MutableList<String> = ArrayList()
            // EditText extends TextView, so this check must come first to keep typed input out of
            // the result.
            if (view is EditText) {
                return texts
            }

            // A TextView contributes only its own text, and its children are not searched.
            if (view is TextView) {
                val viewText = view.text.toString()
                if (viewText.isNotEmpty() && viewText.length < 100) {
                    texts.add(viewText.lowercase(Locale.getDefault()))
                }
                return texts
            }

            val children = ViewHierarchy.getChildrenOfView(view)
            for (child in children) {
                texts.addAll(collectTexts(child)!!)
            }
            return texts
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, this)
            return null
        }
    }
    //通过关键词判断文本
    private fun containsAnyKeyword(text: String, keywords: List<String>): Boolean {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return false
        }

        try {
            for (keyword in keywords) {
                // This is a case-sensitive substring test, so keys must be lowercase to match the
                // lowercased texts collected above; an empty keyword list gives false.
                if (text.contains(keyword)) {
                    return true
                }
            }
            return false
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, this)
            return false
        }
    }
    // 判断任一指示文本是否包含任一关键词
    @JvmStatic
    fun matchesAnyIndicator(indicators: List<String>, keys: List<String>): Boolean {
        if (CrashShieldHandler.isObjectCrashing(ViewTextCollector::class.java)) return false
        try {
            // Example: indicators ["email address"] with keys ["mail"] returns true on the first
            // indicator.
            for (indicator in indicators) {
                if (containsAnyKeyword(indicator, keys)) {
                    return true
                }
            }
            return false
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, ViewTextCollector::class.java)
            return false
        }
    }

    @JvmStatic
    fun matchesRegex(text: String, rule: String): Boolean {
        if (CrashShieldHandler.isObjectCrashing(ViewTextCollector::class.java)) return false
        try {
            // The whole text must match: rule "\d+" accepts "123" but not "a123". An invalid
            // pattern throws, is reported, and gives false.
            val regex = rule.toRegex()
            return regex.matches(text)
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, ViewTextCollector::class.java)
            return false
        }
    }
}
