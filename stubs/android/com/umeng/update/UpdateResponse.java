/*
 * Stand-in for the vendor's app-update service (Umeng update SDK): the update details, which the
 * stand-in never fills.
 */
package com.umeng.update;

public class UpdateResponse {
}
