/*
 * Maps a subscription's type to string resources: nameId gives the plan's display name and
 * billedEveryId its billing interval. Both are null for a null or unrecognized type. Java callers
 * see these as static methods of SubscriptionKt.
 */
@file:JvmName("SubscriptionKt")

package com.cyvavan.app.features.subscriptions.models

import com.tachocloud.app.R

val Subscription.nameId: Int?
    get() {
        return when(type) {
            Subscription.TRIAL_SUBSCRIPTION -> {
                R.string.trial
            }
            Subscription.MONTHLY_SUBSCRIPTION -> {
                R.string.plan_monthly
            }
            Subscription.THREE_MONTH_SUBSCRIPTION -> {
                R.string.plan_3_months
            }
            Subscription.SIX_MONTH_SUBSCRIPTION -> {
                R.string.plan_6_months
            }
            else -> null
        }
    }

/**
 * A trial has a name but no billing text, so TRIAL_SUBSCRIPTION falls to else and yields null
 * here.
 */
val Subscription.billedEveryId: Int?
    get() {
        return when(type) {
            Subscription.MONTHLY_SUBSCRIPTION -> {
                R.string.billed_monthly
            }
            Subscription.THREE_MONTH_SUBSCRIPTION -> {
                R.string.billed_every_three_months
            }
            Subscription.SIX_MONTH_SUBSCRIPTION -> {
                R.string.billed_every_six_months
            }
            else -> null
        }
    }
