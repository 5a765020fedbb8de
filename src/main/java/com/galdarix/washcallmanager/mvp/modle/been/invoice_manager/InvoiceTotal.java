package com.galdarix.washcallmanager.mvp.modle.been.invoice_manager;

public class InvoiceTotal {
}
