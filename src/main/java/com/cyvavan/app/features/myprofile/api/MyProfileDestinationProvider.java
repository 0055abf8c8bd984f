package com.cyvavan.app.features.myprofile.api;

import com.cyvavan.app.features.myprofile.model.MyProfileDestination;

import java.util.List;

/**
 * Supplies the rows of the my-profile screen for one kind of user, in display order. Kotlin
 * callers read it as destinations; implementations override getDestinations().
 */
public interface MyProfileDestinationProvider {
    List<MyProfileDestination> getDestinations();
}
