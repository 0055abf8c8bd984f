/*
 * Implements SubscriptionRepository over two sources: the REST service supplies the subscription
 * list, and the GraphQL payments client supplies the current, pending and newly chosen plans. Each
 * GraphQL call pairs its raw response with the plan it picked out, and plan() turns that pair into
 * a SubscriptionResponse or a Failure. Thrown errors become a Failure through getFailure;
 * cancellation passes through.
 */
package com.cyvavan.app.features.subscriptions.api.repository.impl

import app.subscription.graphql.FragmentedPaymentData
import com.apollographql.apollo3.api.ApolloResponse
import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response
import com.cyvavan.app.core.networking.getBodyOrFailure
import com.cyvavan.app.core.networking.getFailure
import com.cyvavan.app.features.subscriptions.api.repository.SubscriptionRepository
import com.cyvavan.app.features.subscriptions.api.services.SubscriptionService
import com.cyvavan.app.features.payments.privatepayments.model.PaymentsRepository
import com.cyvavan.app.features.subscriptions.models.Price
import com.cyvavan.app.features.subscriptions.models.Subscription
import com.cyvavan.app.features.subscriptions.models.SubscriptionResponse
import com.cyvavan.app.features.subscriptions.models.SubscriptionsResponse
import kotlin.coroutines.cancellation.CancellationException

class SubscriptionRepositoryImpl(
    private val subscriptionService: SubscriptionService
) : SubscriptionRepository {

    override suspend fun getSubscriptions(key: String): Response<SubscriptionsResponse, Failure> {
        val defFailure = Failure(Failure.Kind.UNEXPECTED, null)
        return try {
            subscriptionService.getSubscriptionsAsync(key)
                .await()
                .let { body ->
                    body.getBodyOrFailure(defFailure)
                }
        } catch (ex: CancellationException) {
            // Rethrown so a cancelled coroutine stays cancelled instead of being reported as a
            // failed request. It has to be caught before the Throwable branch.
            throw ex
        } catch (ex: Throwable) {
            Response(null, ex.getFailure())
        }
    }

    // These three ask the GraphQL payments API, whose client sends the signed-in user's key (the one
    // given here).
    override suspend fun getSubscription(key: String): Response<SubscriptionResponse, Failure> = plan {
        PaymentsRepository().getPaymentsData().let { it to it.data?.authenticatedUser?.company?.fragmentedPaymentData?.subscriptionPlan }
    }

    override suspend fun getSubscriptionPending(key: String): Response<SubscriptionResponse, Failure> = plan {
        PaymentsRepository().getPaymentsData().let { it to it.data?.authenticatedUser?.company?.fragmentedPaymentData?.pendingSubscriptionPlan }
    }

    override suspend fun postSubscription(key: String, subscriptionType: String?): Response<SubscriptionResponse, Failure> = plan {
        // A null subscriptionType is sent as an empty id. The pending plan is read from the
        // changePlan mutation result, not from a fresh query.
        PaymentsRepository().changeSubscriptionPlan(subscriptionPlanId = subscriptionType.orEmpty())
            .let { it to it.data?.changePlan?.company?.fragmentedPaymentData?.pendingSubscriptionPlan }
    }

    /** A GraphQL error or a failed call gives a failure, else the plan (null when there is none). */
    private suspend fun plan(
        call: suspend () -> Pair<ApolloResponse<*>, FragmentedPaymentData.SubscriptionPlan?>
    ): Response<SubscriptionResponse, Failure> = try {
        val (response, plan) = call()
        // Only the first GraphQL error is reported, with its message. Any plan in the same
        // response is then discarded.
        response.errors?.firstOrNull()?.let { Response(null, Failure(Failure.Kind.UNEXPECTED, it.message)) }
            ?: Response(SubscriptionResponse(200, plan?.plan?.let { p ->
                val price = if (p.base != null && p.currency != null && p.total != null) Price(p.base.toFloat(), p.currency, p.total.toFloat()) else null
                // Lowercasing the GraphQL type name lets it match the companion constants; an enum
                // named TRIAL becomes "trial". The response code is always 200 here.
                Subscription(p.type?.name?.lowercase(), price, p.expires)
            }), null)
    } catch (ex: CancellationException) {
        throw ex
    } catch (ex: Throwable) {
        Response(null, ex.getFailure())
    }
}
