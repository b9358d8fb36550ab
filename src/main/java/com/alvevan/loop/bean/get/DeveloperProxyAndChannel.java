/*
 * Reuses every field and the option count of DeveloperAssetDetailVO unchanged.
 */
package com.alvevan.loop.bean.get;

import java.io.Serializable;

public class DeveloperProxyAndChannel extends DeveloperAssetDetailVO implements Serializable {
}
