/*
 * Reports whether an ActivityData has no content: all four lists and the event group's five
 * collections must be empty, while group and regionGroup are not checked.
 */
@file:JvmName("ActivityDataKt")

package com.cyvavan.app.models.activitygraph.activity

fun ActivityData.isEmpty() = activities.isEmpty() &&
        rollingDays.isEmpty() &&
        rollingWeeks.isEmpty() &&
        violations.isEmpty() &&
        eventGroup.card.isEmpty() &&
        eventGroup.ferry.isEmpty() &&
        eventGroup.dwp.isEmpty() &&
        eventGroup.system.isEmpty() &&
        eventGroup.oos.isEmpty()
