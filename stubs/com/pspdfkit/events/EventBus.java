// Stand-in for the PDF SDK's internal event bus (not in the first commit): its callers only hand it on.
package com.pspdfkit.events;

public final class EventBus {
}
