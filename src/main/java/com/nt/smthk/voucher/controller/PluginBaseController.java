/*
 * Abstract superclass placing every plugin controller under the framework's SecuredComponent.
 */
package com.nt.smthk.voucher.controller;

import optimus.webframework.security.context.SecuredComponent;

public abstract class PluginBaseController extends SecuredComponent {
}
