package com.playhaven.android;

/**
 * Stand-in for the PlayHaven ad SDK's Placement: the ad slot that a content callback is about.
 */
public class Placement
{
}
