package com.quarovex.hot.ty.holy.statistics.repository.beans;

/**
 * Declares no fields, so an instance carries no ad state.
 */
public class AdsStatus {
}
