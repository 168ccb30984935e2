/*
 * Keeps the jalvedor pages on a process-wide stack, with a set mirroring it so that each page
 * appears at most once. The top of the stack, or None when it is empty, is what isOnResults and
 * isRunning check.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget

import java.util.HashSet
import java.util.Stack

object PageTracker {
    enum class Page {
        None,
        HowToPlay,
        MyGames,
        Results,
        Running
    }

    private val pageSet = HashSet<Page>()
    private val pageStack = Stack<Page>()

    private fun currentPage(): Page {
        if (pageStack.isEmpty()) {
            return Page.None
        }

        return pageStack.peek()
    }

    fun pushPage(page: Page) {
        // Pushing a page that is already tracked moves it to the top instead of adding a
        // duplicate; for example, [Results, Running] plus Results gives [Running, Results].
        if (pageSet.contains(page)) {
            pageStack.remove(page)
            pageStack.push(page)
        } else {
            // Add the new page to the top of the stack
            pageStack.push(page)
            pageSet.add(page)
        }
    }

    fun clearPages() {
        pageStack.clear()
        pageSet.clear()
    }

    fun reset() {
        clearPages()
    }

    fun isOnResults(): Boolean {
        return currentPage() == Page.Results
    }

    fun isRunning(): Boolean {
        return currentPage() == Page.Running
    }

    fun removePage(page: Page) {
        if (pageStack.isEmpty()) return
        if (pageSet.contains(page)) {
            pageStack.remove(page)
            pageSet.remove(page)
        }
    }
}
