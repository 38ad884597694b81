package com.zenranex.sdk.common;

/**
 * Role data the game submits through LJUserAPI.submitExtraData.
 */
public class UserExtraData {
}
