/*
 * Keeps socket subscriptions for a list of events and merges their pushes into one shared flow.
 * After setMarketRule, updateSubscriber clears replay and old subscriptions, then maps each
 * event's topic and its market status and odds topics to subscribers and registers them. Market
 * pushes arrive as (message, index) pairs, event pushes as the updated Event.
 */
package com.elnetia.plugin.elmelio.search.widget.searchlivepanel

import androidx.lifecycle.ViewModel
import com.elnetia.ntespm.socket.GroupTopic
import com.elnetia.ntespm.socket.SocketPushManager
import com.elnetia.ntespm.socket.Subscriber
import com.elnetia.ntespm.socket.Topic
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.SocketMarketMessage
import com.elnetia.plugin.elmelio.type.RegularMarketRule
import topics.MarketTopicConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import app.specifier.EventStatusHelper

class SearchLiveViewModel : ViewModel() {

    /**
     * Unbounded replay and buffer mean tryEmit never drops, and new collectors see everything
     * since the last resetReplayCache.
     */
    val updates = MutableSharedFlow<Any>(
            replay = Int.MAX_VALUE,
            extraBufferCapacity = Int.MAX_VALUE
    )

    private var marketRule: RegularMarketRule? = null

    /**
     * Keyed by topic, so a topic shared by two events keeps only the subscriber added last.
     */
    private val subscribers = mutableMapOf<Topic, Subscriber>()

    fun reset() {
        unsubscribeAll()
    }

    fun setMarketRule(rule: RegularMarketRule) {
        this.marketRule = rule
    }

    fun subscribeAll() {
        for ((topic, subscriber) in subscribers.toMutableMap()) {
            SocketPushManager.getInstance().subscribeTopic(topic, subscriber)
        }
    }

    fun unsubscribeAll() {
        // Cleared before unsubscribing, so a later subscribeAll registers nothing until
        // updateSubscriber refills the map.
        val snapshot = subscribers.toMutableMap()
        subscribers.clear()
        for ((topic, subscriber) in snapshot) {
            SocketPushManager.getInstance().unsubscribeTopic(topic, subscriber)
        }
    }

    suspend fun updateSubscriber(events: List<Event>) {
        withContext(Dispatchers.IO) {
            // Without a rule nothing is reset or subscribed.
            val rule = marketRule ?: return@withContext

            // Stops collectors from replaying updates for the previous event list.
            updates.resetReplayCache()

            reset()

            events.forEachIndexed { index, event ->
                val eventTopic = GroupTopic(event.topic)
                val productId = MarketTopicConstants.PRODUCT_ID
                val marketStatusTopic = GroupTopic(event.getMarketStatusTopic(productId, rule.marketId))
                val marketOddsTopic = GroupTopic(event.getMarketOddsTopic(productId, rule.marketId))

                val marketSubscriber = Subscriber { s ->
                    val msg = SocketMarketMessage.create(s) ?: return@Subscriber

                    // Only live market messages are forwarded
                    if (!msg.isLive) {
                        return@Subscriber
                    }

                    // The index is the event's list position, e.g. the third event's pushes arrive
                    // as (msg, 2).
                    updates.tryEmit(Pair(msg, index))
                }

                subscribers[marketStatusTopic] = marketSubscriber
                subscribers[marketOddsTopic] = marketSubscriber

                val eventMarketSubscriber = Subscriber { s ->
                    event.update(s)

                    // Stop listening to this event once its status is no longer active
                    if (!EventStatusHelper.isActive(event.status) && subscribers.containsKey(eventTopic)) {
                        val manager = SocketPushManager.getInstance()
                        manager.unsubscribeTopic(eventTopic, subscribers[eventTopic])
                        manager.unsubscribeTopic(marketStatusTopic, marketSubscriber)
                        manager.unsubscribeTopic(marketOddsTopic, marketSubscriber)
                    }

                    // Emitted even when inactive, so the final status still reaches collectors.
                    updates.tryEmit(event)
                }

                subscribers[eventTopic] = eventMarketSubscriber
            }

            subscribeAll()
        }
    }
}
