// Stand-in for Meizu push (com.meizu.cloud.pushsdk): plain, nothing registers and no message arrives.
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {
}
