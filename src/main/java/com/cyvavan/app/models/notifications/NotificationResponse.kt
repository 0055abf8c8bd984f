package com.cyvavan.app.models.notifications

/**
 * The user's notifications, newest first.
 */
class NotificationResponse(val data: List<Notification>)

/**
 * One notification: time in epoch seconds.
 */
class Notification(val id: Int, val message: String, val time: Long)
