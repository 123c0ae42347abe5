package com.dallanex.kastlesdk.services.api.model.response;

public class KSZoneInfo {
}
