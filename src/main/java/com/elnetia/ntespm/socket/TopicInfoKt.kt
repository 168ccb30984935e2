@file:JvmName("TopicInfoKt")

package com.elnetia.ntespm.socket

/**
 * generate topic string using this function
 */
fun generateTopicString(type: TopicType, setup: TopicInfo.() -> Unit = {}): String {
    // Starts from all-'~' defaults; setup overrides only the fields it assigns.
    return TopicInfo().apply { setup() }.genTopic(type)
}
