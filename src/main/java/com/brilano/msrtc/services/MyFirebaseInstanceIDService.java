/*
 * Empty subclass of FirebaseInstanceIdService that inherits every behaviour and adds nothing.
 */
package com.brilano.msrtc.services;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

}
