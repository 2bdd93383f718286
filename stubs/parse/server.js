// parse-server (npm) on PostgreSQL with files on disk, on loopback, for the photo sharing screens; seeds seed.json at start.
const path = require('path');
const fs = require('fs');
const express = require('express');
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');

const port = Number(process.env.PARSE_PORT || 1337);
const serverURL = `http://127.0.0.1:${port}/parse`;
const appId = process.env.PARSE_APP_ID || 'nevc-photoshare';
const clientKey = process.env.PARSE_CLIENT_KEY || 'nevc-photoshare-client';
const masterKey = process.env.PARSE_MASTER_KEY || 'nevc-photoshare-master';

async function rest(method, url, body, session) {
  const headers = { 'X-Parse-Application-Id': appId, 'X-Parse-Master-Key': masterKey };
  if (session) {
    delete headers['X-Parse-Master-Key'];
    headers['X-Parse-Client-Key'] = clientKey;
    headers['X-Parse-Session-Token'] = session;
  }
  let data = body;
  if (body && !Buffer.isBuffer(body)) {
    headers['Content-Type'] = 'application/json';
    data = JSON.stringify(body);
  } else if (body) {
    headers['Content-Type'] = 'image/png';
  }
  const res = await fetch(serverURL + url, { method, headers, body: data });
  const json = await res.json();
  if (!res.ok) throw new Error(`${method} ${url}: ${JSON.stringify(json)}`);
  return json;
}

const pointer = (className, objectId) => ({ __type: 'Pointer', className, objectId });

async function file(session, name) {
  const f = await rest('POST', '/files/' + name, fs.readFileSync(path.join(__dirname, 'seed', name)), session);
  return { __type: 'File', name: f.name, url: f.url };
}

async function seed() {
  const s = JSON.parse(fs.readFileSync(path.join(__dirname, 'seed.json'), 'utf8'));
  const users = {};
  for (const u of s.users) {
    const created = await rest('POST', '/users', { username: u.username, password: u.password, email: u.email,
      firstName: u.firstName, lastName: u.lastName, displayName: u.displayName, showMyActivity: u.showMyActivity,
      clientKey: s.clientKey });
    users[u.username] = created;
    if (u.profileThumbnail) {
      await rest('PUT', '/users/' + created.objectId, { profileThumbnail: await file(created.sessionToken, u.profileThumbnail) });
    }
  }
  const acl = (u) => ({ '*': { read: true }, [u.objectId]: { read: true, write: true } });
  for (const p of s.photos) {
    const u = users[p.user];
    const photo = await rest('POST', '/classes/Photo', { ACL: acl(u), user: pointer('_User', u.objectId),
      image: await file(u.sessionToken, p.image), thumbnail: await file(u.sessionToken, p.thumbnail),
      clientKey: s.clientKey, eventKey: s.eventKey, isDeleted: '0', content: p.content });
    await rest('POST', '/classes/Activity', { ACL: acl(u), fromUser: pointer('_User', u.objectId),
      toUser: pointer('_User', u.objectId), type: 'upload', content: p.content, photo: pointer('Photo', photo.objectId),
      clientKey: s.clientKey, eventKey: s.eventKey, isDeleted: '0' });
  }
  for (const label of s.feedTypes) {
    await rest('POST', '/classes/ActivityFeedsType', { ACL: { '*': { read: true } }, label, eventKey: s.eventKey,
      trackingEnable: 1, displayAsFeeds: 1 });
  }
  for (const f of s.feeds) {
    const u = users[f.user];
    await rest('POST', '/classes/Activity', { ACL: acl(u), fromUser: pointer('_User', u.objectId), type: f.type,
      content: f.content, profileKey: f.profileKey, clientKey: s.clientKey, eventKey: s.eventKey, isDeleted: '0' });
  }
  // classes the app writes to, so that clients need not create them
  for (const className of ['AbuseReport']) {
    await rest('POST', '/schemas/' + className, { className });
  }
}

async function main() {
  const server = new ParseServer({
    appId, clientKey, masterKey, serverURL,
    databaseURI: process.env.PARSE_DATABASE_URI || 'postgres://postgres@127.0.0.1:55432/parse',
    filesAdapter: new FSFilesAdapter({ filesSubDirectory: appId }),
    // as on hosted Parse: users readable by all (the people list queries their e-mail)
    enforcePrivateUsers: false,
    protectedFields: { _User: { '*': [] } },
    protectedFieldsOwnerExempt: false,
    allowClientClassCreation: false,
    logLevel: 'error',
  });
  await server.start();
  const app = express();
  app.use('/parse', server.app);
  await new Promise((resolve) => app.listen(port, '127.0.0.1', resolve));
  await seed();
  console.log(`parse-server ready at ${serverURL}/`);
}

main().catch((e) => { console.error(e); process.exit(1); });
