// Stand-in for the PDF SDK's unchangeable date (not in the first commit): a copy of a date that cannot be set.
package com.pspdfkit.datastructures;

import java.util.Date;

public final class ImmutableDate extends Date {
    public ImmutableDate(Date date) {
        super(date.getTime());
    }

}
