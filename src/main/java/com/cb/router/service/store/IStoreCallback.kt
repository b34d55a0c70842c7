package com.cb.router.service.store

/** Handed to the store dialogs by their callers. */
interface IStoreCallback
