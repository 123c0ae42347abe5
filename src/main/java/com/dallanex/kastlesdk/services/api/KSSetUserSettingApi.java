package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.network.KSVolleyBaseNetworkAPI;

public class KSSetUserSettingApi extends KSVolleyBaseNetworkAPI {
}
