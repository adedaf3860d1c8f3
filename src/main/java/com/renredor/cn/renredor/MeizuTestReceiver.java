/*
 * Uses the Meizu push receiver unchanged, under this package's own class name.
 */
package com.renredor.cn.renredor;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuTestReceiver extends MeizuPushReceiver {
}
