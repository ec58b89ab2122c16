/*
 * Package-private alias of CheckAuthenticationListener that adds no members.
 */
package com.mivelor.workforceplanner;

import com.mivelor.connectivity.CheckAuthenticationListener;

interface WorkforceAuthListener extends CheckAuthenticationListener {

}
