// A stand-in for the i-mobile ad SDK's FailNotificationReason, part of the plain stand-ins in
// stubs/. The stand-in SDK never fails, so no reason is ever given.
package jp.co.imobile.sdkads.android;

public enum FailNotificationReason {
}
