/*
 * Binds HttpResult's type parameter to LoginBean and adds no members.
 */
package com.dalbelia.baseres.bean;

import com.dalbelia.baseres.base.HttpResult;

public class LoginResultBean extends HttpResult<LoginBean> {

}
